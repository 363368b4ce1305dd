package com.nd.module_birthdaywishes.model.results;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the birthday server; the screens that show it read its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSurpriseStats {
}
