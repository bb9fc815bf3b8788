/* Stand-in for net.ralphpina.permissionsmanager (not served by the registries here): only what this app calls. */
package net.ralphpina.permissionsmanager;

public class PermissionsResult {
    private final boolean granted;

    public PermissionsResult(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
