Hello ${user.username},

Someone asked to reset the password of your Solomon CRM account. To get a new password, open this link:

${applicationUrl}/password/${user.id?c}?key=${user.resetPasswordKey}

If you did not ask for this, ignore this e-mail: your password stays as it is.
