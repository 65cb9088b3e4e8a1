package com.dortavik.zoom.backend.client;

import java.util.Optional;

import org.springframework.data.util.Pair;

/**
 * The pair is weight first, then volume, matching getAlreadyLoadedWeightAndVolume.
 */
public interface ZoomVehicleTypeService {

    /**
     * Gets pair of (weight, volume) for given truck capacity
     *
     * @param vehicleType FT_32, FT_20 etc
     * @return Pair<Double, Double>
     */
    Optional<Pair<Double, Double>> getMaxWeightAndVolumeForVehicleType(String vehicleType , String token);

}
