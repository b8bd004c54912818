// Stand-in for a Firebase components' Component entry under the project's name.
package components;

public class ComponentEntry {
    public ValueFactory factory;
}
