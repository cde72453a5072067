package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's result listener; called once, on the main thread. */
public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
