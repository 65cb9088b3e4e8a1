/*
 * Stores consignment box rows through ConsignmentBoxDetailsRepository. The save overloads pass
 * straight through to it, while update replaces the active set of boxes for one consignment book.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBoxDetailsRepository;
import com.dortavik.zoom.billing.service.ConsignmentBoxDetailsService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class ConsignmentBoxDetailsServiceImpl implements ConsignmentBoxDetailsService {

    @Autowired
    private ConsignmentBoxDetailsRepository consignmentBoxDetailsRepository;

    @Override
    public ConsignmentBoxDetails save(ConsignmentBoxDetails consignmentBoxDetails) {
        return consignmentBoxDetailsRepository.save(consignmentBoxDetails);
    }

    @Override
    public List<ConsignmentBoxDetails> save(List<ConsignmentBoxDetails> consignmentBoxDetails) {
        // saveAll returns an Iterable, which is copied into a new ArrayList to meet the List
        // return type.
        return Lists.newArrayList(
                consignmentBoxDetailsRepository.saveAll(consignmentBoxDetails));
    }

    /**
     * Marks every active row for cnBookId inactive and saves those rows before inserting the new
     * list. The previous set is therefore kept as inactive rows rather than deleted. With no
     * active rows, this simply saves the new list.
     */
    @Override
    public List<ConsignmentBoxDetails> update(List<ConsignmentBoxDetails> consignmentBoxDetails,
            Long cnBookId) {
        List<ConsignmentBoxDetails> boxDetails = consignmentBoxDetailsRepository
                .findByCnBookIdAndIsActiveIsTrue(cnBookId);
        boxDetails.forEach(bd -> bd.setActive(false));
        consignmentBoxDetailsRepository.saveAll(boxDetails);
        return save(consignmentBoxDetails);
    }
}
