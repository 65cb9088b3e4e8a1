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
     * Returns current weight and volume loaded on a given entityId of type EntityType for a particular tripId
     * @param entityId entityId for which current load has to be calculated
     * @param entityType entityType for which current load has to be calculated
     * @param tripId for which loading is being done
     * @return current weight and volume loaded for given trip at given entityId
     */
    Pair<Double, Double> getAlreadyLoadedWeightAndVolume(TaskEntityType entityType, String entityId, String tripId, String userId);

    /**
     * returns cn tracking details for list of cnoteIds inside the TaskCnDataRequestDto object
     * error if input size > maxBoxesPerVehicle configured for vehicle type
     *
     * @param dto contains cnote codes, trip Id and task details(may be null)
     * @return list of cnTrackingDetails
     */
    List<ZoomManifestDto> getTaskCnData(TaskCnDataRequestDto dto, String userId);

    /**
     * Update the trip details of the trip currently loading the task
     *
     * @param tripId           current trip
     * @param vehicleNumber    vehicle number
     * @param entityId         currently loading task entity id
     * @param entityType       currently loading entity type
     */
    void updateCurrentLoadingDetails(String tripId, String vehicleNumber, TaskEntityType entityType, String entityId, String userId);

    /**
     * Fetch all the manifest dto for the boxes that have not been planed/allocated to a Consignment
     *
     * @param taskId Task id of the task whose data is to be loaded on the trip
     * @param taskType Type of the task whose data is to be loaded on the trip
     * @param tripId Trip to which data is to be mapped
     * @return manifest dto for each unplanned box
     */
    List<ZoomManifestDto> getManifestsWithoutCnsForTask(@NonNull String taskId, @NonNull TaskType taskType, @NonNull String tripId, String userId);

    /**
     * Fetch all the manifest dto for the boxes that have not been planed/allocated to a Consignment
     *
     * @return A list of zero or more boxes.
     */
    List<ZoomManifestDto> getManifestsWithoutCnsByIdIn(List<Long> ids, String userId);

    /**
     * Make producer Api call to close manifests
     *
     * @param manifestIds List of manifest ids
     * @param forceClose  Close even if allocated consignments are not in valid state
     */
    void closeManifestsAfterValidations(List<Long> manifestIds, boolean forceClose, String userId);

    /**
     * Check if the given current location is the start location for the trip involving the given
     * entity.
     *
     * @param entityId        Id of the task for which to check
     * @param entityType      Type of the task for which to check
     * @param currentLocation Current location
     * @return TRUE/FALSE.
     */
    Boolean isTripStartLocation(TaskEntityType entityType, String entityId, String currentLocation, String userId);

    /**
     * Check if the given trip is appropriate for the given task.
     *
     * @param entityType Type of the entity to check for
     * @param entityId Id of the task for which to check
     * @param tripId Trip number
     * @param isFirst is start task
     * @param isLast is end task
     * @return TRUE/FALSE.
     */
    Boolean isTaskValidForTrip(TaskEntityType entityType, String entityId, String tripId, Boolean isFirst, Boolean isLast, String userId);

    /**
     * Closes the trip object depending on the task being closed
     *
     * @param entityType
     * @param entityId
     * @param userId
     */
    void closeTrip(TaskEntityType entityType, String entityId, String userId);

    /**
     * @return plan current items to specified cnIds and return the boxes of those trips
     * @throws ZoomRestException
     * @param cnotes cnoteIds
     * @param clientCode clientCode
     */
    List<ZoomBoxDetailsDto> planCnsByCnoteInAndGetPlannedBoxes(List<String> cnotes, String clientCode, String userId) throws ZoomRestException;

    /**
     * Throw the error if trip is not eligible for task of type entityType
     * @param entityType
     * @param entityId
     * @param userId
     */
    void validateTripStatusForStartTask(TaskEntityType entityType, Long entityId, String userId);

    /**
     * The trip ids go in as Strings but the map is keyed by Long, so looking a result up with the
     * same String id will not match. The values are whole TripLiteDto objects, not just arrival
     * times.
     */
    Map<Long, TripLiteDto> getScheduleArrivalTimeForTrips(List<String> tripIds, String userId);

    /**
     * Unlike the String trip ids used elsewhere in this interface, this trip id is a Long, and the
     * result is not wrapped in Optional.
     */
    ZoomTripDTO getTripDetails(Long tripId, String userId) throws ZoomRestException;

    /**
     * Takes a Long trip id and declares no checked exception, so any failure can only reach the
     * caller as an unchecked exception.
     */
    void closeOffloadingDetails(Long tripId, String userId);
}
