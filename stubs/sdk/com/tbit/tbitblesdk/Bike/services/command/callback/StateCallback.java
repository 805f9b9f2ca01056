package com.tbit.tbitblesdk.Bike.services.command.callback;

import com.tbit.tbitblesdk.Bike.model.BikeState;

/** Stand-in for the Tbit SDK's StateCallback: the lock's state after it changed. */
public interface StateCallback {
    void onStateUpdated(BikeState bikeState);
}
