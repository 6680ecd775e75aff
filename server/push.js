// Stand-in for the service that delivers pushes to devices (Firebase Cloud Messaging), which
// cannot run here: a push adapter of parse-server that writes each push, with the installations
// it is for, to data/push.log (one JSON line a push), as mails go to mail.log. It knows each device
// by its installation id (cloud/main.js makes that the device token).
const fs = require('fs');
const path = require('path');

const log = path.join(__dirname, 'data', 'push.log');

module.exports = {
  getValidPushTypes: () => ['android'],
  send: async (body, installations) => {
    fs.mkdirSync(path.dirname(log), { recursive: true });
    fs.appendFileSync(log, JSON.stringify({ data: body.data, installations: installations.map((i) => i.objectId) }) + '\n');
    return installations.map((i) => ({ transmitted: true, device: { deviceToken: i.deviceToken, deviceType: i.deviceType } }));
  },
};
