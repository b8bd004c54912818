// Stand-in for Firebase components' ComponentFactory under the project's name.
package components;

import controls.AppUpdateClient;

public interface ValueFactory {
    Object getValue(AppUpdateClient client);
}
