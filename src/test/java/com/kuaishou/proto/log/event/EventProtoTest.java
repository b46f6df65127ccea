/*
 * Checks that a batch request of events survives a round trip through the nano protobuf wire
 * format. It fills one event with scalars, nested messages and repeated message fields, adds an
 * empty second event, then serializes the request with MessageNano.toByteArray and parses it back.
 * Every assertion reads the parsed copy, so each passes only if its field was written and read
 * back.
 */
package com.kuaishou.proto.log.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import org.junit.Test;

public class EventProtoTest {

  @Test
  public void batchKeepsRepeatedAndNestedFieldsThroughTheWire() throws Exception {
    EventProto.Event event = new EventProto.Event();
    event.eventId = 7L;
    event.sessionId = "s";
    event.commonPackage = new ClientBase.CommonPackage();
    // Two entries make order visible; the asserts check that index 1 still holds the second
    // experiment.
    event.commonPackage.abTestPackages = new ClientBase.Experiment[] {experiment("a", "1"), experiment("b", "2")};
    event.commonPackage.appPackage = new ClientBase.ApplicationPackage();
    event.commonPackage.appPackage.productName = "DRACARYS";
    event.commonPackage.appPackage.platform = 1;
    event.statPackage = new ClientStat.WifiStatEvent();
    event.statPackage.launchEvent = new ClientStat.LaunchEvent();
    event.statPackage.launchEvent.cold = true;
    event.statPackage.launchEvent.mode = 1;
    // 5000000000 is beyond the int range, so this checks that the field keeps 64-bit values.
    event.statPackage.launchEvent.timeCost = 5000000000L;
    event.statPackage.wifiInfoSet = new ClientStat.WifiInfoSet();
    ClientStat.WifiInfoEntry near = new ClientStat.WifiInfoEntry();
    near.ssid = "near";
    // A negative value checks that signed numbers come back unchanged.
    near.level = -40;
    near.connected = true;
    // This entry sets only ssid and a long timestamp beyond the int range, leaving the other
    // fields at their defaults.
    ClientStat.WifiInfoEntry far = new ClientStat.WifiInfoEntry();
    far.ssid = "far";
    far.timestamp = 123456789012L;
    event.statPackage.wifiInfoSet.entries = new ClientStat.WifiInfoEntry[] {near, far};
    EventProto.Request request = new EventProto.Request();
    // The empty second event checks that an element with no fields set still stays in the repeated
    // field, which the length-2 assertion confirms.
    request.events = new EventProto.Event[] {event, new EventProto.Event()};

    EventProto.Request read = EventProto.Request.parseFrom(MessageNano.toByteArray(request));

    assertEquals(2, read.events.length);
    EventProto.Event got = read.events[0];
    assertEquals(7L, got.eventId);
    assertEquals("s", got.sessionId);
    assertEquals(2, got.commonPackage.abTestPackages.length);
    assertEquals("b", got.commonPackage.abTestPackages[1].name);
    assertEquals("2", got.commonPackage.abTestPackages[1].value);
    assertEquals("DRACARYS", got.commonPackage.appPackage.productName);
    assertEquals(1, got.commonPackage.appPackage.platform);
    assertTrue(got.statPackage.launchEvent.cold);
    assertEquals(1, got.statPackage.launchEvent.mode);
    assertEquals(5000000000L, got.statPackage.launchEvent.timeCost);
    assertEquals(-40, got.statPackage.wifiInfoSet.entries[0].level);
    assertTrue(got.statPackage.wifiInfoSet.entries[0].connected);
    assertEquals("far", got.statPackage.wifiInfoSet.entries[1].ssid);
    assertEquals(123456789012L, got.statPackage.wifiInfoSet.entries[1].timestamp);
  }

  /**
   * Builds one experiment entry from a name and a value.
   */
  private static ClientBase.Experiment experiment(String name, String value) {
    ClientBase.Experiment experiment = new ClientBase.Experiment();
    experiment.name = name;
    experiment.value = value;
    return experiment;
  }
}
