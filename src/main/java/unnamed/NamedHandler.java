/*
 * Result launcher that stores the registry, the key and the result contract it was created with.
 */
package unnamed;

public final class NamedHandler extends ResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public NamedHandler(ResultRegistry resultRegistry, String str, ResultContract resultContract) {
        this.registry = resultRegistry;
        this.key = str;
        this.contract = resultContract;
    }
}
