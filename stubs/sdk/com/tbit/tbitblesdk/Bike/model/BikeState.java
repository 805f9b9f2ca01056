package com.tbit.tbitblesdk.Bike.model;

/** Stand-in for the Tbit SDK's BikeState: which lock it is and whether it is locked. */
public class BikeState {
    private final String machineId;
    private final boolean locked;

    public BikeState(String machineId, boolean locked) {
        this.machineId = machineId;
        this.locked = locked;
    }

    public String getMachineId() {
        return machineId;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String toString() {
        return "BikeState{machineId=" + machineId + ", locked=" + locked + "}";
    }
}
