/*
 * Adapts a WebViewProviderFactoryBoundaryInterface to ProviderFactory. Feature names come straight
 * from the boundary object, while the converter it returns is passed through BoundaryProxies.cast
 * to gain the WebkitToCompatConverterBoundaryInterface type.
 */
package webviewcompat;

import boundary.BoundaryProxies;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class ProviderFactoryAdapter
        implements ProviderFactory
{
    WebViewProviderFactoryBoundaryInterface boundary;

    public ProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public String[] getSupportedFeatures() {
        return boundary.getSupportedFeatures();
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryProxies.cast(WebkitToCompatConverterBoundaryInterface.class,
                        boundary.getWebkitToCompatConverter());
    }
}
