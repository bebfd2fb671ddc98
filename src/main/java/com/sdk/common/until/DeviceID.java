package com.sdk.common.until;

import java.util.UUID;

public class DeviceID
{
    /**
     * A new order id on every call, so that no two payments share one.
     */
    public static String GetOrderId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
