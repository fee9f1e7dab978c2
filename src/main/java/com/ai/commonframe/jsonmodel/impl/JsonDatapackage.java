/*
 * One message: a JsonHeader plus a body typed as IBody, whose concrete class Jackson picks from
 * its "@class" property.
 */
package com.ai.commonframe.jsonmodel.impl;

import com.ai.commonframe.jsonmodel.core.IBody;

public class JsonDatapackage {

    private JsonHeader header;
    private IBody body;

    public JsonHeader getHeader() { return header; }

    public void setHeader(JsonHeader header) { this.header = header; }

    public IBody getBody() { return body; }

    public void setBody(IBody body) { this.body = body; }
}
