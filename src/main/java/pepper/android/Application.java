/*
 * Base application that makes each subclass report whether debug mode is on.
 */
package pepper.android;

public abstract class Application extends android.app.Application
{
    public abstract boolean debug();
}
