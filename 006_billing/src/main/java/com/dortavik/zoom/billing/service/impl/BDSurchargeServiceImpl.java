/*
 * Saves, loads and converts business-development surcharge records for consignment book entries,
 * and decides whether the surcharge applies. For corporate, franchise and air consignments,
 * isApplicable decodes the stored client address hash with the configured salt, fetches the
 * address from the CMS client, and tests its GST status and PAN. isApplicableForRetail applies a
 * similar test to a GSTIN and PAN passed in directly. Both tests share the check of the PAN's
 * fourth character against BD_PAN_CHARACTERS.
 */
package com.dortavik.zoom.billing.service.impl;

import com.amazonaws.util.StringUtils;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.enums.GSTStatus;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.repository.mysql.BDSurchargeRepository;
import com.dortavik.zoom.billing.service.BDSurchargeService;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BDSurchargeServiceImpl implements BDSurchargeService {

    @Autowired
    private BDSurchargeRepository bdSurchargeRepository;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    @Autowired
    private CommonDao commonDao;

    /**
     * The salt comes from the invoice.encryption.salt property and is used only to decode the
     * client address hash in isApplicable.
     */
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;

    /**
     * These are the PAN fourth characters that qualify. Arrays.asList gives a fixed-size list
     * whose contains(null) returns false, so a missing PAN never matches.
     */
    private List<Character> BD_PAN_CHARACTERS = Arrays.asList('P', 'H');

    @Override
    public BusinessDevelopmentSurcharge save(final BusinessDevelopmentSurcharge bdSurcharge) {
        return bdSurchargeRepository.save(bdSurcharge);
    }

    @Override
    public BusinessDevelopmentSurcharge getByCnBookId(final Long id) {
        // Uses CommonDao's generic consignment-attribute lookup with this entity class, while
        // batches go through the repository instead.
        return commonDao.getConsignmentAttribute(id, BusinessDevelopmentSurcharge.class);
    }

    @Override
    public BusinessDevelopmentSurchargeDTO getDtoByCnBookId(final Long cnBookId) {
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<BusinessDevelopmentSurcharge> getByCnBookIdIn(final Collection<Long> cnBookIds) {
        return bdSurchargeRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public BusinessDevelopmentSurchargeDTO convert(BusinessDevelopmentSurcharge bdSurcharge) {
        // Both directions return null for null input. The five fields copied are cnBookId, charge
        // basis, charge per unit, total and the applicable flag.
        if (bdSurcharge == null) {
            return null;
        }
        BusinessDevelopmentSurchargeDTO businessDevelopmentSurchargeDTO = new BusinessDevelopmentSurchargeDTO(bdSurcharge.getBdSurchargeApplicable());
        businessDevelopmentSurchargeDTO.setCnBookId(bdSurcharge.getCnBookId());
        businessDevelopmentSurchargeDTO.setChargeBasis(bdSurcharge.getChargeBasis());
        businessDevelopmentSurchargeDTO.setChargePerUnit(bdSurcharge.getChargePerUnit());
        businessDevelopmentSurchargeDTO.setTotal(bdSurcharge.getTotal());
        return businessDevelopmentSurchargeDTO;
    }

    @Override
    public BusinessDevelopmentSurcharge convert(BusinessDevelopmentSurchargeDTO bdSurchargeDTO) {
        if (bdSurchargeDTO == null) {
            return null;
        }
        BusinessDevelopmentSurcharge bdSurcharge
                = new BusinessDevelopmentSurcharge(
                        bdSurchargeDTO.getChargeBasis(),
                        bdSurchargeDTO.getChargePerUnit(),
                        bdSurchargeDTO.getBdSurchargeApplicable());
        bdSurcharge.setTotal(bdSurchargeDTO.getTotal());
        bdSurcharge.setCnBookId(bdSurchargeDTO.getCnBookId());
        return bdSurcharge;
    }

    @Override
    public Boolean isApplicable(final ConsignmentBook consignmentBook) {
        // A null service type throws NullPointerException from the switch, and service types other
        // than the three listed are never eligible.
        switch (consignmentBook.getServiceType()) {
            case ZOOM_CORPORATE:
            case ZOOM_FRANCHISE:
            case DORTAVIK_AIR:
                // Without a stored hash, no CMS call is made and the result is false.
                if (StringUtils.isNullOrEmpty(consignmentBook.getClientAddressHash())) return false;
                String decryptedHash = EncryptionUtils.hexDecodeAsString(consignmentBook.getClientAddressHash(),
                    encryptionSalt);
                ClientDTO.ClientAddressDTO clientAddressDTO = cmsServiceClient
                    .getAddressFromHash(decryptedHash).getResponse();
                return checkBDSurchargeApplicability(clientAddressDTO);
            default:
                return false;
        }
    }

    @Override
    public Boolean isApplicableForRetail(final String clientGstin, final String clientPan) {
        // Requires a non-empty PAN and an empty or null GSTIN. Example: an empty GSTIN with PAN
        // ABCPX1234Y gives fourth character P, so the result is true, while any non-empty GSTIN
        // gives false.
        if (StringUtils.isNullOrEmpty(clientPan)) return false;
        return StringUtils.isNullOrEmpty(clientGstin) && BD_PAN_CHARACTERS.contains(getPanFourthDigit(clientPan));
    }

    private Character getPanFourthDigit(final String pan) {
        if (StringUtils.isNullOrEmpty(pan))
            return null;
        // Index 3 is the fourth character, so a PAN of one to three characters throws
        // StringIndexOutOfBoundsException.
        return pan.charAt(3);
    }

    private boolean checkBDSurchargeApplicability(ClientDTO.ClientAddressDTO clientAddressDTO) {
        if (clientAddressDTO == null) return false;
        // EXEMPTED applies regardless of PAN, and NOT_REGISTERED applies only with a P or H fourth
        // character. Any other status, including null, gives false.
        return GSTStatus.EXEMPTED.equals(clientAddressDTO.getGstApplicable()) || (GSTStatus.NOT_REGISTERED.equals(clientAddressDTO.getGstApplicable())
                && BD_PAN_CHARACTERS.contains(getPanFourthDigit(clientAddressDTO.getPan())));
    }
}
