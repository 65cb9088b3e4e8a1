package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.TaskCnDataRequestDto;
import com.dortavik.zoom.backend.client.dto.response.TripLiteDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomManifestDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomTripDTO;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.wms.client.enums.TaskEntityType;
import com.dortavik.zoom.wms.client.enums.TaskType;

import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.springframework.data.util.Pair;

public interface ZoomTripService {

    /**
     * Returns current weight and volume loaded on a given tripId of type tripType at a particular locationCode
     * @param locationCode locationCode at which current load has to be calculated
     * @param tripType tripType for which current load has to be calculated
     * @param tripId for which loading is being done
     * @return current weight and volume loaded for given trip at given locationCode
     */
    Pair<Double, Double> getAlreadyLoadedWeightAndVolume(TaskEntityType tripType, String tripId, String locationCode, String token);

    /**
     * returns cn tracking details for list of cnoteIds inside the TaskCnDataRequestDto object
     * error if input size > maxBoxesPerVehicle configured for vehicle type
     *
     * @param dto contains cnote codes, trip Id and task details(may be null)
     * @return list of cnTrackingDetails
     */
    List<ZoomManifestDto> getTaskCnData(TaskCnDataRequestDto dto, String token);

    /**
     * Update the trip details of the trip currently loading the task
     *
     * @param cnote            currently loading cnote
     * @param locationCode     current location
     * @param tripId           current trip
     * @param tripType         current trip type
     */
    void updateCurrentLoadingDetails(String cnote, String locationCode, TaskEntityType tripType, String tripId, String token);

    /**
     * Fetch all the manifest dto for the boxes that have not been planed/allocated to a Consignment
     *
     * @param tripId Trip to which data is to be mapped
     * @param taskType Type of the task whose data is to be loaded on the trip
     * @param locationCode Location of the task whose data is to be loaded on the trip
     * @return manifest dto for each unplanned box
     */
    List<ZoomManifestDto> getManifestsWithoutCnsForTask(@NonNull String tripId, @NonNull TaskType taskType, @NonNull String locationCode, String token);

    /**
     * Fetch all the manifest dto for the boxes that have not been planed/allocated to a Consignment
     *
     * @return A list of zero or more boxes.
     */
    List<ZoomManifestDto> getManifestsWithoutCnsByIdIn(List<Long> ids, String token);

    /**
     * Make producer Api call to close manifests
     *
     * @param manifestIds List of manifest ids
     * @param isLoadingTask Whether the manifests are closed for a loading task
     */
    void closeManifestsAfterValidations(List<Long> manifestIds, boolean isLoadingTask, String token);

    /**
     * Check if the given current location is the start location for the trip involving the given
     * entity.
     *
     * @param entityId        Id of the task for which to check
     * @param entityType      Type of the task for which to check
     * @param currentLocation Current location
     * @return TRUE/FALSE.
     */
    Boolean isTripStartLocation(TaskEntityType entityType, String entityId, String currentLocation, String token);

    /**
     * Check if the given trip is appropriate for the given task.
     *
     * @param tripType Type of the trip to check for
     * @param tripId Trip number
     * @param locationCode Current location
     * @param loadingRelated is loading related task
     * @param isNewTask is new task
     * @return TRUE/FALSE.
     */
    Boolean isTaskValidForTrip(TaskEntityType tripType, String tripId, String locationCode, Boolean loadingRelated, Boolean isNewTask, String token);

    /**
     * Closes the trip object depending on the task being closed
     *
     * @param tripType
     * @param tripId
     * @param token
     */
    void closeTrip(TaskEntityType tripType, String tripId, String token);

    /**
     * @return plan current items to specified cnIds and return the boxes of those trips
     * @throws ZoomRestException
     * @param cnotes cnoteIds
     * @param tripId tripId
     */
    List<ZoomBoxDetailsDto> planCnsByCnoteInAndGetPlannedBoxes(List<String> cnotes, String tripId, String token) throws ZoomRestException;

    /**
     * Throw the error if trip of type tripType is not eligible for start task
     * @param tripType
     * @param tripId
     * @param token
     */
    void validateTripStatusForStartTask(TaskEntityType tripType, Long tripId, String token);

    /**
     * The trip ids go in as Strings but the map is keyed by Long, so looking a result up with the
     * same String id will not match. The values are whole TripLiteDto objects, not just arrival
     * times.
     */
    Map<Long, TripLiteDto> getScheduleArrivalTimeForTrips(List<String> tripIds, String token);

    /**
     * Unlike the String trip ids of most methods here, this trip id is a Long, and the
     * result is not wrapped in Optional.
     */
    ZoomTripDTO getTripDetails(Long tripId, String token) throws ZoomRestException;

    /**
     * Takes a Long task id and declares no checked exception, so any failure can only reach the
     * caller as an unchecked exception.
     */
    void closeOffloadingDetails(Long taskId, String token);
}
