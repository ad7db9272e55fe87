/*
 * Holds the fixed web address of the service agreement page, returned by a static getter.
 */
package app.web;

public class AgreementUrls {


    /**
     * 服务协议相关 URL
     */
    public static String getServicesAgreementUrl() {
        return "https://web.example/web/app/servicesagreement";
    }

}
