package appupdate;

/**
 * Texts of the update prompt.
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Put before the version name in the prompt's title.
     */
    public String getDownloadPrefix() {
        return "发现新版本 ";
    }
}
