/*
 * Fetches rule-engine rules by type and active flag, optionally also by rule name.
 */
package com.dortavik.zoom.common.repository.mysql.ruleengine;

import com.dortavik.zoom.common.enums.ruleengine.RuleType;
import com.dortavik.zoom.common.model.ruleengine.RuleEngineRule;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface RuleEngineRuleRepository extends CrudRepository<RuleEngineRule, Long> {
    /**
     * Arguments bind by position to the parts of the method name, not by parameter name, so their
     * order must stay name, type, active.
     */
    public List<RuleEngineRule> findByRuleNameAndRuleTypeAndIsActive(String rule_name, RuleType ruleType, boolean isActive);
    public List<RuleEngineRule> findByRuleTypeAndIsActive(RuleType ruleType, boolean isActive);
}
