/*
 * Stand-in for the third-party lock-screen SDK's page lookup (org.f.about.W), which no registry
 * serves: ChargeManager.launchLockActivity asks it by reflection for the class of the lock-screen
 * page, and it answers with the name it is given (the stand-in page LSActivity beside it).
 */
package org.f.about;

public class W {
    public String getClassName(String name) {
        return name;
    }
}
