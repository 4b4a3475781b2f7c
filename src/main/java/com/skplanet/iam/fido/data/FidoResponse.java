package com.skplanet.iam.fido.data;

/** The response of the FIDO client to an operation, as the operator hands it on. */
public class FidoResponse {
}
