/*
 * Stand-in backend (see Backend): the me tab (System102, Pub102/103/105).
 */
package com.ai.stub.server;

public class PersonApi {
}
