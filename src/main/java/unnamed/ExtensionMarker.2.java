package unnamed;

public interface ExtensionMarker extends BaseExtension {

}
