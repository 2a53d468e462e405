/*
 * Names a watch function by int id and display name for the assistant to open, in private fields
 * with plain accessors; nothing here checks that the id and the name agree.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * A watch function the AI assistant opens.
 */
public class AiOpenFunctionBean implements Serializable {
    public AiOpenFunctionBean() {
    }

    public AiOpenFunctionBean(int functionId, String functionName) {
        this.functionId = functionId;
        this.functionName = functionName;
    }

    /**
     * Left at zero by the no-argument constructor until setFunctionId is called.
     */
    private int functionId;
    private String functionName;

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public String toString() {
        return "AiOpenFunctionBean{" +
            "functionId=" + functionId +
            ", functionName=" + functionName +
            '}';
    }

}
