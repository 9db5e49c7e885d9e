// Stand-in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher, not served here): a
// pending permission request that the rationale UI goes on with or drops.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
}
