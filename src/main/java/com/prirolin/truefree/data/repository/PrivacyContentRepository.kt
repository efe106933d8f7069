/*
 * An injectable repository with no members, given to PrivacyContentViewModel.
 */
package com.prirolin.truefree.data.repository

import javax.inject.Inject

class PrivacyContentRepository @Inject constructor()
