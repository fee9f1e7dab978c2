/*
 * Stand-in backend (see Backend): home and notices (System108/109, Notice101-103).
 */
package com.ai.stub.server;

public class HomeApi {
}
