/*
 * Wraps an already created ProvidedInstance as a Provider. get passes it to
 * ProviderSupport.Checks.validate and then returns that same object on every call.
 */
package unnamed;

public final class ExistingInstanceProvider implements Provider {

    public final ProvidedInstance instance;

    public ExistingInstanceProvider(ProvidedInstance instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        ProvidedInstance instance = this.instance;
        ProviderSupport.Checks.validate(instance);
        return instance;
    }
}
