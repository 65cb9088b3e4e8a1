/*
 * Writes one CSV row per consignment showing how it would be billed under the contract and lane in
 * force at a simulation timestamp taken from the row context. handleRow converts the booked DTO to
 * a ConsignmentDTO, fetches a contract through CmsService and picks a lane through
 * ConsignmentBookService. It then re-prices the consignment through
 * ConsignmentBookSimulationService. The leading columns hold the old and new client, contract and
 * lane codes plus an error column. When every step succeeds, consignmentBookExportService supplies
 * the rest of the line, so it lines up with that service's header. A failure at any step ends the
 * row early with a message in the error column.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.service.exports.ExportService;
import com.dortavik.finance.service.exports.impl.AbstractExportService;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.CmsService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookSimulationService;
import com.dortavik.zoom.billing.service.ConverterService;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("consignmentCalculationSimulationExportService")
@Slf4j
public class ConsignmentCalculationSimulationExportService extends AbstractExportService implements ExportService {

    /**
     * Context key whose value is a timestamp string, parsed with Long.valueOf, at which the
     * contract and lane are looked up.
     */
    public static final String SIMULATION_BOOKING_TIMESTAMP_KEY = "SIMULATION_BOOKING_TIMESTAMP_KEY";

    private static final String CSV_SEPARATOR = ",";

    @Autowired
    @Qualifier("consignmentBookExportService")
    private ConsignmentBookExportService consignmentBookExportService;

    @Autowired
    private ConverterService converterService;

    @Autowired
    private ConsignmentBookSimulationService consignmentBookSimulationService;

    @Autowired
    private ConsignmentBookService consignmentBookService;

    @Autowired
    private CmsService cmsService;

    /**
     * Eight leading titles precede the full consignment book export header, matching the eight
     * values handleRow writes before delegating on success.
     */
    public String addHeaderLine() {
        return "Consignment No." + CSV_SEPARATOR + "Old Client Code, Old Contract Code, Old Lane Rate Code,"
                + "New Client Code, New Contract Code, New Lane Rate Code, Error," + consignmentBookExportService
                .addHeaderLine();
    }

    public String handleRow(Object object, String key, Map<String, String> context) {
        if (object instanceof ConsignmentBookDTO) {
            ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) object;
            StringBuilder rowBuilder = new StringBuilder();
            rowBuilder.append(consignmentBookDTO.getCnote()).append(CSV_SEPARATOR);
            rowBuilder.append(consignmentBookDTO.getClientCode()).append(CSV_SEPARATOR);
            rowBuilder.append(consignmentBookDTO.getContractCode()).append(CSV_SEPARATOR);
            rowBuilder.append(consignmentBookDTO.getLaneRateCode()).append(CSV_SEPARATOR);

            // New Client Code repeats the same client code, because the simulated contract below
            // is fetched for this same client.
            rowBuilder.append(consignmentBookDTO.getClientCode()).append(CSV_SEPARATOR);
            // The context must carry this key with a numeric value. A missing or non-numeric value
            // makes Long.valueOf throw NumberFormatException.
            Long simulationBookingTimestamp = Long.valueOf(context.get(SIMULATION_BOOKING_TIMESTAMP_KEY));
            ConsignmentDTO existingConsignmentDTO = converterService.cnBookDTOToCnDTO(consignmentBookDTO);
            ContractDetailsDTO simulatedContractDetailsDTO = cmsService
                    .fetchContract(consignmentBookDTO.getServiceType(), consignmentBookDTO.getClientCode(),
                            simulationBookingTimestamp, consignmentBookDTO.getCnMovementType());
            // Two separators leave New Contract Code and New Lane Rate Code empty, so the message
            // lands under Error. The row ends there with none of the export columns.
            if (simulatedContractDetailsDTO == null) {
                rowBuilder.append(CSV_SEPARATOR).append(CSV_SEPARATOR)
                        .append("Contract Not found for timestamp : " + simulationBookingTimestamp);
                return rowBuilder.toString();
            }
            Long originalBookingTimestamp = existingConsignmentDTO.getBookingTimestamp();
            existingConsignmentDTO.setBookingTimestamp(simulationBookingTimestamp);
            ZoomLaneDTO simulatedZoomLaneDTO = consignmentBookService
                    .getLaneForConsignment(existingConsignmentDTO, simulatedContractDetailsDTO,
                            consignmentBookDTO.getServiceType());
            if (simulatedZoomLaneDTO == null) {
                rowBuilder.append(simulatedContractDetailsDTO.getCode()).append(CSV_SEPARATOR).append(CSV_SEPARATOR)
                        .append("Lane Not found for timestamp : " + simulationBookingTimestamp);
                return rowBuilder.toString();
            }
            existingConsignmentDTO.setBookingTimestamp(originalBookingTimestamp);
            ConsignmentBookDTO simulatedDto;
            // A ZoomBillingException puts its own message in the Error column. Any other exception
            // is logged with its full stack trace and reported with a fixed message. In both cases
            // the row is returned rather than the exception propagating out of handleRow.
            try {
                simulatedDto = consignmentBookSimulationService
                        .simulateCalculations(existingConsignmentDTO, simulatedContractDetailsDTO,
                                simulatedZoomLaneDTO, null);
            } catch (ZoomBillingException e) {
                rowBuilder.append(simulatedContractDetailsDTO.getCode()).append(CSV_SEPARATOR)
                        .append(simulatedZoomLaneDTO.getCode()).append(CSV_SEPARATOR).append(e.getAppErrorMessage());
                return rowBuilder.toString();
            } catch (Exception e) {
                log.error("Exception while calculation simulation of consignmentDTO : {}, Exception : {}",
                        existingConsignmentDTO, ExceptionUtils.getFullStackTrace(e));
                rowBuilder.append(simulatedContractDetailsDTO.getCode()).append(CSV_SEPARATOR)
                        .append(simulatedZoomLaneDTO.getCode()).append(CSV_SEPARATOR)
                        .append("Exception while recalculating.");
                return rowBuilder.toString();
            }
            // On success the Error column is left empty, and the simulated DTO is rendered by
            // consignmentBookExportService with the same key and context. This fills the columns
            // of the header that service provides.
            rowBuilder.append(simulatedContractDetailsDTO.getCode()).append(CSV_SEPARATOR)
                    .append(simulatedZoomLaneDTO.getCode()).append(CSV_SEPARATOR).append(CSV_SEPARATOR);

            rowBuilder.append(consignmentBookExportService.handleRow(simulatedDto, key, context));
            return rowBuilder.toString();
        } else {
            log.warn("Unknown object passed down to ConsignmentCalculationSimulationExportService. Returning...");
            throw new ZoomBillingException(ResponseStatus.INTERNAL_ERROR.getErrorCode(),
                    "Internal error while handling rows!");
        }
    }

}
