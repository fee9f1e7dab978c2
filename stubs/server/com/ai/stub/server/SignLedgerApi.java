/*
 * Stand-in backend (see Backend): sign-in and ledgers (Sign102/103, XtLedger101-103, Poor101).
 */
package com.ai.stub.server;

public class SignLedgerApi {
}
