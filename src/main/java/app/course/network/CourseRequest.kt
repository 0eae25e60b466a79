/*
 * Request type that adds no members of its own to PolicyHolder.
 */
package app.course.network

import app.common.PolicyHolder

class CourseRequest : PolicyHolder()
