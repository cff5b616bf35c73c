package com.pelveria.xtjd.data;

import java.util.UUID;

/**
 * One entry of the connected device's GATT profile. Type 0 is a service (service is null); type 1
 * is a characteristic, with service the UUID of the service holding it.
 */
public class DetailItem {
    public int type;
    public UUID uuid;
    public UUID service;

    public DetailItem(int type, UUID uuid, UUID service) {
        this.type = type;
        this.uuid = uuid;
        this.service = service;
    }
}
