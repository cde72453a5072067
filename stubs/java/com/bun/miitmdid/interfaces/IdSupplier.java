package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id answer: whether the device gives an id, and the OAID. */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
