/*
 * Event with no fields and only the implicit constructor; its class is the whole message.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class UserAvatarChangeEvent extends Event {
}
