/* Stand-in for the MSA device-identifier (OAID) SDK's IdSupplier: the members this app reads. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
