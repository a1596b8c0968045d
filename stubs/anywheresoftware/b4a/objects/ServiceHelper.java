// Replacement for the B4A runtime: ServiceHelper, what a service module keeps about its running service.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Called once a process when the first service module starts; nothing needs preparing here. */
    public static void init() {
    }
}
