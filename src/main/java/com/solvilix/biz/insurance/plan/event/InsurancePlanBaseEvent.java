package com.solvilix.biz.insurance.plan.event;

import eventbus.BaseEvent;

/**
 * What happened on an insured plan's page (its main part, tasks, sharing, the GRE part).
 */
public abstract class InsurancePlanBaseEvent extends BaseEvent {
}
