Hello ${user.username},

Your Solomon CRM password was reset. Your new password is:

${object.password}

Log in at ${applicationUrl}/login and change it on your profile page.
