// Stand-in for lzy okhttputils' HttpParams (not served).
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
