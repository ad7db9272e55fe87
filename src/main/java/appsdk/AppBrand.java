package appsdk;

/**
 * The brand an app built from this code shows on its about page when its package is none of the
 * known ones. No brand is set in this app, so it is not customized.
 */
public class AppBrand {

    private static BrandInfo brand;

    public static boolean isCustomized() {
        return brand != null;
    }

    public static BrandInfo getBrand() {
        return brand;
    }

    public static class BrandInfo {
        private String name;
        private String slogan;
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
