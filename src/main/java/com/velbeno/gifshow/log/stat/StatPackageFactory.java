/*
 * Turns builder objects into protobuf log messages: an EventBuilder becomes a StatPackage, a
 * SearchBuilder a SearchPackage, and an ErrorBuilder an ErrorPackage. EventBuilder starts from a
 * status and an action; the other two start empty. All are filled through chained setters or,
 * where public, by assigning fields, and the matching build method then reads them field by field.
 * Most fields are copied as references; only the event's extra info is reshaped by a round trip
 * through JSON, and the search keyword passes through StringUtils.emptyIfNull.
 */
package com.velbeno.gifshow.log.stat;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.velbeno.gifshow.log.utils.JsonUtils;
import com.velbeno.utility.StringUtils;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class StatPackageFactory {
    private StatPackageFactory() {}

    /**
     * Assigns each builder field to the StatPackage field of the same name, so the packages and
     * StatInfo are shared with the builder rather than copied. index stays 0 and ratio stays 1.0
     * unless changed, and the builder's flag is not carried over.
     */
    public static com.kuaishou.proto.log.event.client.packages.model.StatPackage buildEvent(final EventBuilder builder) {
        com.kuaishou.proto.log.event.client.packages.model.StatPackage statPackage = new com.kuaishou.proto.log.event.client.packages.model.StatPackage();
        statPackage.action = builder.action;
        statPackage.status = builder.status;
        statPackage.errorPackage = builder.errorPackage;
        statPackage.contentPackage = builder.contentPackage;
        statPackage.sessionId = builder.sessionId;
        statPackage.index = builder.index;
        statPackage.statInfo = builder.statInfo;
        statPackage.ratio = builder.ratio;
        // extra info is serialized to JSON, empty when absent
        final String extraInfoJson = builder.extraInfo == null ? "" : JsonUtils.normalize(new JsonParser().parse(new Gson().toJson(builder.extraInfo)).getAsJsonObject()).toString();
        statPackage.extraInfo = extraInfoJson;
        statPackage.elementPackage = builder.elementPackage;
        statPackage.resultPackage = builder.resultPackage;
        statPackage.extraPackage = builder.extraPackage;
        statPackage.subPackage = builder.subPackage;
        return statPackage;
    }

    /**
     * status and action are fixed at creation. Every other field can change until buildEvent reads
     * it, which the enclosing class does through direct field access.
     */
    public final static class EventBuilder {
        final int action;
        /**
         * Public, so callers can set it directly; it defaults to 0.
         */
        public int index;
        com.kuaishou.proto.log.event.client.packages.model.ResultPackage resultPackage;
        String sessionId;
        com.kuaishou.proto.log.event.client.packages.model.ElementPackage extraPackage;
        /**
         * Set and read only on the builder; buildEvent does not copy it into the StatPackage.
         */
        private boolean flag;
        public com.kuaishou.proto.log.event.client.packages.model.ErrorPackage errorPackage;
        com.kuaishou.proto.log.content.client.packages.model.ContentPackage contentPackage;
        float ratio;
        com.kuaishou.proto.log.stat.client.packages.info.model.StatInfo statInfo;
        com.kuaishou.proto.log.event.client.packages.model.ElementPackage elementPackage;
        com.kuaishou.proto.log.event.client.packages.model.ResultPackage subPackage;
        com.kuaishou.proto.log.content.client.packages.extra.ExtraInfo extraInfo;
        final int status;

        private EventBuilder(final int status, final int action) {
            // Preset so that an event built without setRatio carries ratio 1.0, not the float
            // default of 0.
            this.ratio = 1.0F;
            this.status = status;
            this.action = action;
        }

        /**
         * Both arguments are ints in the order status, action. Swapped values still compile but
         * land in the wrong StatPackage fields.
         */
        public static EventBuilder create(final int status, final int action) {
            return new EventBuilder(status, action);
        }

        private EventBuilder setErrorPackage(final com.kuaishou.proto.log.event.client.packages.model.ErrorPackage errorPackage) {
            this.errorPackage = errorPackage;
            return this;
        }

        private EventBuilder setContentPackage(final com.kuaishou.proto.log.content.client.packages.model.ContentPackage contentPackage) {
            this.contentPackage = contentPackage;
            return this;
        }

        private EventBuilder setExtraInfo(final com.kuaishou.proto.log.content.client.packages.extra.ExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        private EventBuilder setResultPackage(final com.kuaishou.proto.log.event.client.packages.model.ResultPackage resultPackage) {
            this.resultPackage = resultPackage;
            return this;
        }

        /**
         * One of the two public setters, together with setRatio.
         */
        public final EventBuilder setStatInfo(final com.kuaishou.proto.log.stat.client.packages.info.model.StatInfo statInfo) {
            this.statInfo = statInfo;
            return this;
        }

        private EventBuilder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        private EventBuilder setIndex(final int index) {
            this.index = index;
            return this;
        }

        private EventBuilder setElementPackage(final com.kuaishou.proto.log.event.client.packages.model.ElementPackage elementPackage) {
            this.elementPackage = elementPackage;
            return this;
        }

        private EventBuilder setFlag(final boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Stored separately from resultPackage, and the two end up in distinct StatPackage fields.
         */
        private EventBuilder setSubPackage(final com.kuaishou.proto.log.event.client.packages.model.ResultPackage subPackage) {
            this.subPackage = subPackage;
            return this;
        }

        /**
         * Takes the same ElementPackage type as setElementPackage, but its value is copied into
         * StatPackage.extraPackage instead.
         */
        private EventBuilder setExtraPackage(final com.kuaishou.proto.log.event.client.packages.model.ElementPackage extraPackage) {
            this.extraPackage = extraPackage;
            return this;
        }

        public final boolean isFlag() {
            return this.flag;
        }

        /**
         * No range check: any float, including negative or NaN values, is passed through to
         * StatPackage.ratio.
         */
        public final EventBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * The private getters return fields as they are; buildEvent reads the fields directly
         * instead.
         */
        private int getStatus() {
            return this.status;
        }

        private int getAction() {
            return this.action;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ErrorPackage getErrorPackage() {
            return this.errorPackage;
        }

        private com.kuaishou.proto.log.content.client.packages.model.ContentPackage getContentPackage() {
            return this.contentPackage;
        }

        private com.kuaishou.proto.log.content.client.packages.extra.ExtraInfo getExtraInfo() {
            return this.extraInfo;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ResultPackage getResultPackage() {
            return this.resultPackage;
        }

        private com.kuaishou.proto.log.stat.client.packages.info.model.StatInfo getStatInfo() {
            return this.statInfo;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ElementPackage getElementPackage() {
            return this.elementPackage;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ResultPackage getSubPackage() {
            return this.subPackage;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ElementPackage getExtraPackage() {
            return this.extraPackage;
        }

        private String getSessionId() {
            return this.sessionId;
        }

        private int getIndex() {
            return this.index;
        }

        private float getRatio() {
            return this.ratio;
        }
    }
    /**
     * Collects type, code, message and duration for one ErrorPackage. Unset ints and duration stay
     * 0, and message stays null.
     */
    public final static class ErrorBuilder {
        private String message;
        private long duration;
        private int code;
        private int type;

        private ErrorBuilder() {
        }

        private static ErrorBuilder create() {
            return new ErrorBuilder();
        }

        private ErrorBuilder setType(final int type) {
            this.type = type;
            return this;
        }

        private ErrorBuilder setCode(final int code) { this.code = code; return this; }

        private ErrorBuilder setMessage(final String message) {
            this.message = message;
            return this;
        }

        private ErrorBuilder setDuration(final long duration) { this.duration = duration; return this; }

        /**
         * Creates a fresh ErrorPackage on each call and copies the four values as they are. A null
         * message is not replaced, unlike the search keyword.
         */
        private com.kuaishou.proto.log.event.client.packages.model.ErrorPackage build() {
            final com.kuaishou.proto.log.event.client.packages.model.ErrorPackage errorPackage = new com.kuaishou.proto.log.event.client.packages.model.ErrorPackage();
            errorPackage.type = this.type;
            errorPackage.code = this.code;
            errorPackage.message = this.message;
            errorPackage.duration = this.duration;
            return errorPackage;
        }

        private int getType() {
            return this.type;
        }

        private int getCode() {
            return this.code;
        }

        private String getMessage() {
            return this.message;
        }

        private long getDuration() {
            return this.duration;
        }
    }


    /**
     * Copies the builder into a new SearchPackage. keyword goes through StringUtils.emptyIfNull,
     * while the other fields, including the resultPackages array, are assigned as they are, so
     * later changes to that array through the builder show in the package. The builder's flag is
     * not copied.
     */
    private static com.kuaishou.proto.log.event.client.packages.model.SearchPackage buildSearch(final SearchBuilder builder) {
        final com.kuaishou.proto.log.event.client.packages.model.SearchPackage searchPackage = new com.kuaishou.proto.log.event.client.packages.model.SearchPackage();
        searchPackage.keyword = StringUtils.emptyIfNull(builder.keyword);
        searchPackage.type = builder.mType;
        searchPackage.source = builder.source;
        searchPackage.resultPackages = builder.resultPackages;
        searchPackage.resultPackage = builder.resultPackage;
        return searchPackage;
    }

    /**
     * Fields are public, so callers may assign them directly instead of using the private setters;
     * buildSearch reads them straight from the fields.
     */
    public final static class SearchBuilder {
        public com.kuaishou.proto.log.event.client.packages.model.ResultPackage resultPackage;
        public com.kuaishou.proto.log.content.client.packages.model.SearchResultPackage[] resultPackages;
        public String keyword;
        /**
         * Kept on the builder only; buildSearch ignores it.
         */
        public boolean flag;
        public int source;
        /**
         * Written by setType and copied into SearchPackage.type.
         */
        public int mType;

        private SearchBuilder() {
        }

        private static SearchBuilder create() {
            return new SearchBuilder();
        }

        private SearchBuilder setResultPackage(final com.kuaishou.proto.log.event.client.packages.model.ResultPackage resultPackage) {
            this.resultPackage = resultPackage;
            return this;
        }

        private SearchBuilder setResultPackages(final com.kuaishou.proto.log.content.client.packages.model.SearchResultPackage[] resultPackages) {
            this.resultPackages = resultPackages;
            return this;
        }

        private SearchBuilder setKeyword(final String keyword) {
            this.keyword = keyword;
            return this;
        }

        private SearchBuilder setType(final int type) {
            this.mType = type;
            return this;
        }

        private SearchBuilder setSource(final int source) {
            this.source = source;
            return this;
        }

        private SearchBuilder setFlag(final boolean flag) {
            this.flag = flag;
            return this;
        }

        private com.kuaishou.proto.log.event.client.packages.model.ResultPackage getResultPackage() {
            return resultPackage;
        }

        private com.kuaishou.proto.log.content.client.packages.model.SearchResultPackage[] getResultPackages() {
            return resultPackages;
        }

        private String getKeyword() {
            return keyword;
        }

        private int getType() {
            return mType;
        }

        private int getSource() {
            return source;
        }

        private boolean isFlag() {
            return flag;
        }
    }
}
