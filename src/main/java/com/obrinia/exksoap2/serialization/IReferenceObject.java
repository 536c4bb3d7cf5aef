package com.obrinia.exksoap2.serialization;

/**
 * Marks objects that ExSoapSerializationEnvelope writes once with an Id and afterwards as a Ref
 * to it.
 */
public interface IReferenceObject {
}
