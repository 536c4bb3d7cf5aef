package com.obrinia.exksoap2.ws_specifications.profile;

/**
 * The WS-* options of one call. The generated methods pass a new, empty profile, so it adds no
 * headers to the envelope.
 */
public class WS_Profile {
}
