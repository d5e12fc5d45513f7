/*
 * Plain data holder for one call entry. It holds the host's call id and the caller's user id, plus
 * the participant's call id, name and user id and the call type. Fields are public and most also
 * have a getter and setter. hostCallId has neither, so it is read and written directly.
 */
package com.zenmerio.eduapp.Models;

public class CallLog {

    public String hostCallId;
    public int callerUserid;

    public String participantCallid;
    public String participantName;
    public int participantUserid;
    public String callType;

    /**
     * Leaves strings null and ids 0, for callers that fill fields afterwards.
     */
    public CallLog() {

    }

    /**
     * Arguments follow the field order; hostCall is stored as hostCallId.
     */
    public CallLog(String hostCall, int callerUserid, String participantCallid, String participantName, int participantUserid, String callType) {
        this.hostCallId= hostCall;
        this.callerUserid = callerUserid;
        this.participantCallid = participantCallid;
        this.participantName = participantName;
        this.participantUserid = participantUserid;
        this.callType= callType;
    }

    public int getCallerUserid() {
        return callerUserid;
    }

    public void setCallerUserid(int callerUserid) {
        this.callerUserid = callerUserid;
    }

    public String getParticipantCallid() {
        return participantCallid;
    }

    public void setParticipantCallid(String participantCallid) {
        this.participantCallid = participantCallid;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public int getParticipantUserid() {
        return participantUserid;
    }

    public void setParticipantUserid(int participantUserid) {
        this.participantUserid = participantUserid;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
