// Stand-in for the platform's EntityType (the resource modules); the library names no constant.
package com.zalmevel.teams.domain;

public enum EntityType {
}
