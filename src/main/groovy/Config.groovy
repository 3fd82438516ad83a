/**
 * The app's configuration. Source GSPs print expressions as they are, as the precompiled pages do:
 * the messages carry their own markup.
 */
grails.views.gsp.codecs.expression = 'none'
