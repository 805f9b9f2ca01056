package com.obranix.yixing.response;

/**
 * A bike station (Vehicle/networkVehicle); nothing reads its fields.
 */
public class BikePointResponse {
}
