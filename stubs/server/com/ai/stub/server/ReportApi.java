/*
 * Stand-in backend (see Backend): reports (report101 and the report data).
 */
package com.ai.stub.server;

public class ReportApi {
}
