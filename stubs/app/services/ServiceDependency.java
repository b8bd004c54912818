// Stand-in for a Google Mobile Ads SDK service dependency (no registry serves the SDK).
package app.services;

public class ServiceDependency {
}
