// Stand-in for kotlin-reflect's MemberScope (renamed internal, not on the class path).
package app.scope;

public interface ClassScope {
}
