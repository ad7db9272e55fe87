/* Stand-in for the MSA device-identifier (OAID) SDK's IIdentifierListener: the callback this app
   implements. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier idSupplier);
}
